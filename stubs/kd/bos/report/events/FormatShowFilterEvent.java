// Stand-in for the host platform: asks a report's plug-in for the filter summary.
package kd.bos.report.events;

public class FormatShowFilterEvent {
	private String formatedFilterString;

	public FormatShowFilterEvent(String formatedFilterString) {
		this.formatedFilterString = formatedFilterString;
	}

	public String getFormatedFilterString() {
		return formatedFilterString;
	}

	public void setFormatedFilterString(String formatedFilterString) {
		this.formatedFilterString = formatedFilterString;
	}
}
