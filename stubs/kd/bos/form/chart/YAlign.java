// Stand-in for the host platform: a vertical alignment in a chart.
package kd.bos.form.chart;

public enum YAlign {
	top
}
