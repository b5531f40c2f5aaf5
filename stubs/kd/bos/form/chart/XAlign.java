// Stand-in for the host platform: a horizontal alignment in a chart.
package kd.bos.form.chart;

public enum XAlign {
	center
}
