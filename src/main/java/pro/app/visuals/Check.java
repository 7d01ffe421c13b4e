/*
 * Builds, once at class load, an 8x8 ARGB image with a black antialiased check mark, and gives
 * that same shared image to every getCheck caller. mkCheck fills the area with a fully transparent
 * colour, then strokes a two-segment path from (0,3) down to (2,5) and up to (6,1).
 */
package pro.app.visuals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public class Check {
	
	// 8x8, ARGB
	private static BufferedImage check = mkCheck ();
	
	public static BufferedImage getCheck () {
		return check;
	}
	
	private static BufferedImage mkCheck () {
		BufferedImage b = new BufferedImage (8, 8, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics ();
		g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		fill (g, 8, 8);
		draw (g);
		return b;
	}

	private static void fill (Graphics2D g, int w, int h) {
		Color c = new Color (0, 0, 0, 0);
		g.setColor (c);
		g.fillRect (0, 0, w, h);
	}

	private static void draw (Graphics2D g) {
		GeneralPath p = new GeneralPath ();
		p.moveTo (0, 3);
		p.lineTo (2, 5);
		p.lineTo (6, 1);
		g.setColor (Color.black);
		g.draw (p);
	}
}
