/*
 * Wraps a DDEField with a selection flag for list display, showing the field's description and
 * exposing its DDE name.
 */
package pro.dde;

public class DDEFieldListItem {
	private DDEField field;
	private boolean selected = false;
	
	public DDEFieldListItem(DDEField field) {
		this.field = field;
	}
	
	public String toString() {
		return field.toString();
	}
	
	/**
	 * Each call flips the flag, which starts unselected.
	 */
	public void changeSelected() {
		selected = !selected;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public String getName() {
		return field.getName();
	}
}
