/*
 * Checks where the opaque watermark lands under the blue cover of alpha 230.
 */
package pro.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class WaterMarkImageTest {

	/**
	 * The tests' images/ncdexwm.png is opaque, so the 480x170 image shows where it lands.
	 */
	@Test
	void theImageIsCentredUnderATranslucentCover() {
		BufferedImage panel = new BufferedImage(600, 300, BufferedImage.TYPE_INT_ARGB);
		new WaterMarkImage().draw(panel.createGraphics(), 600, 300, Color.BLUE);
		// Centring gives offsets (600-480)/2 = 60 and (300-170)/2 = 65, so the image spans x
		// 60..539 and y 65..234, and each probe sits on one side of that edge.
		assertEquals(new Color(0, 0, 255, 230), new Color(panel.getRGB(59, 65), true));
		assertEquals(255, panel.getRGB(60, 65) >>> 24);
		assertEquals(255, panel.getRGB(539, 234) >>> 24);
		assertEquals(230, panel.getRGB(540, 234) >>> 24);
		assertEquals(230, panel.getRGB(539, 235) >>> 24);
	}
}
