package images;

import javax.swing.ImageIcon;

public class Images {

	/**
	 * @param name a file name under the class-path folder images
	 */
	public static ImageIcon LoadImageIcon(String name) {
		return new ImageIcon(Images.class.getResource("/images/" + name));
	}
}
