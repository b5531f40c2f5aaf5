// Stand-in for the host platform: a chart control. No renderer: it records the axes and series
// that would be drawn.
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

/**
 * Records the created axes and bar series for inspection; styling setters and refresh do nothing,
 * and clearData discards them.
 */
public class Chart extends Control {
	private final List<BarSeries> series = new ArrayList<>();
	private Axis xAxis;
	private Axis yAxis;

	public void clearData() {
		series.clear();
		xAxis = null;
		yAxis = null;
	}

	public void setShowTitle(boolean show) {
	}

	public void setShowTooltip(boolean show) {
	}

	public void setShowLegend(boolean show) {
	}

	public void setLegendAlign(XAlign xAlign, YAlign yAlign) {
	}

	public void setMargin(Position position, String margin) {
	}

	public void refresh() {
	}

	public Axis createXAxis(String name, AxisType type) {
		return xAxis = new Axis(name);
	}

	public Axis createYAxis(String name, AxisType type) {
		return yAxis = new Axis(name);
	}

	public BarSeries createBarSeries(String name) {
		BarSeries barSeries = new BarSeries(name);
		series.add(barSeries);
		return barSeries;
	}

	public List<BarSeries> getSeries() {
		return series;
	}

	public Axis getXAxis() {
		return xAxis;
	}

	public Axis getYAxis() {
		return yAxis;
	}
}
