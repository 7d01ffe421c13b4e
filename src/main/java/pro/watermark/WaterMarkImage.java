package pro.watermark;

import images.Images;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;

/**
 * Watermark display
 * 
 */
public class WaterMarkImage extends WaterMark {

	private ImageIcon ic;
	
	public WaterMarkImage(){
		super();
		ic = Images.LoadImageIcon("ncdexwm.png");
	}
	
	@Override
	public void draw(Graphics2D g, int w, int h, Color c) {
		// Paint the watermark image first and then the semi transparent background
		int x = (w - 480)/2;
		// Centres the image, taken as 480 by 170 pixels; smaller panels give negative offsets.
		int y = (h - 170)/2;
		g.drawImage(ic.getImage(), x, y, null);
		// Alpha 230 of 255 nearly covers the image drawn first, leaving it faint. Filling first
		// would hide it.
		Color c2 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 230);
		g.setColor(c2);
		g.fillRect(0,0,w, h);
	}

}
