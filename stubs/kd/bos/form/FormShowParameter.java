// Stand-in for the host platform: a form to be shown.
package kd.bos.form;

/**
 * Records the target form id and show type.
 */
public class FormShowParameter {
	private final OpenStyle openStyle = new OpenStyle();
	private String formId;

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}

	public static class OpenStyle {
		private ShowType showType;

		public ShowType getShowType() {
			return showType;
		}

		public void setShowType(ShowType showType) {
			this.showType = showType;
		}
	}
}
