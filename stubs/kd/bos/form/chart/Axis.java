// Stand-in for the host platform: a chart axis; it records its categories and range, nothing is drawn.
package kd.bos.form.chart;

import java.util.List;

public class Axis {
	private final String name;
	private List<String> categorys;
	private Number max;
	private Number interval;

	Axis(String name) {
		this.name = name;
	}

	public void setPosition(Position position) {
	}

	public void setPropValue(String property, Object value) {
	}

	public String getName() {
		return name;
	}

	public List<String> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<String> categorys) {
		this.categorys = categorys;
	}

	public Number getMax() {
		return max;
	}

	public void setMax(Number max) {
		this.max = max;
	}

	public Number getInterval() {
		return interval;
	}

	public void setInterval(Number interval) {
		this.interval = interval;
	}
}
