/*
 * Checks the check-mark image: 8 by 8 pixels, with clear corners and a tick made of black pixels
 * that have some opacity.
 */
package pro.app.visuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CheckTest {

	@Test
	void theCheckIsABlackTickOnAClearEightByEight() {
		BufferedImage check = Check.getCheck();
		assertEquals(8, check.getWidth());
		assertEquals(8, check.getHeight());
		assertEquals(0, check.getRGB(7, 7));
		assertEquals(0, check.getRGB(0, 7));
		// getRGB gives ARGB, so >>> 24 is the alpha and & 0xFFFFFF is the colour.
		assertTrue(check.getRGB(1, 4) >>> 24 > 0);
		assertEquals(0, check.getRGB(1, 4) & 0xFFFFFF);
		assertTrue(check.getRGB(4, 3) >>> 24 > 0);
	}
}
