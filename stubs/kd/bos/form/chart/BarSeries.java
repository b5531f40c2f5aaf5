// Stand-in for the host platform: a bar series; it records its name, stack and data, nothing is drawn.
package kd.bos.form.chart;

public class BarSeries {
	private final String name;
	private final Label label = new Label();
	private String stack;
	private Number[] data;

	BarSeries(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getStack() {
		return stack;
	}

	public void setStack(String stack) {
		this.stack = stack;
	}

	public Number[] getData() {
		return data;
	}

	public void setData(Number[] data) {
		this.data = data;
	}

	public void setBarWidth(String barWidth) {
	}

	public void setColor(String color) {
	}

	public Label getLabel() {
		return label;
	}

	public static class Label {
		public void setShow(boolean show) {
		}
	}
}
