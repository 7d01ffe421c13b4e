package pro.watermark;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The base watermark; draws nothing.
 * 
 */
public class WaterMark {
	/**
	 * Draws nothing; subclasses override to paint a watermark.
	 */
	public void draw(Graphics2D g, int w, int h, Color c) {	}

}
