// Stand-in for the host platform: the view of an open form. It records what a user would see:
// which controls are shown, the tips, and the forms opened from it.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public class FormView {
	private final String pageId = UUID.randomUUID().toString();
	private final String entityId;
	private final IDataModel model;
	private final PageCache pageCache = new PageCache();
	private final Map<String, Control> controls = new HashMap<>();
	private final Map<String, Boolean> visible = new HashMap<>();
	private final List<String> tips = new ArrayList<>();
	private final List<FormShowParameter> shownForms = new ArrayList<>();

	public FormView(String entityId, IDataModel model) {
		this.entityId = entityId;
		this.model = model;
	}

	public void setVisible(Boolean visible, String... keys) {
		for (String key : keys) {
			this.visible.put(key, visible);
		}
	}

	public boolean isVisible(String key) {
		return visible.getOrDefault(key, Boolean.TRUE);
	}

	public void showTipNotification(String tip) {
		tips.add(tip);
	}

	public List<String> getTips() {
		return tips;
	}

	public void showForm(FormShowParameter parameter) {
		shownForms.add(parameter);
	}

	public List<FormShowParameter> getShownForms() {
		return shownForms;
	}

	/** The host's services are not rebuilt. */
	public Object getService(Class<?> type) {
		return null;
	}

	public Control getControl(String key) {
		return controls.get(key);
	}

	public Map<String, Control> getControls() {
		return controls;
	}

	public String getPageId() {
		return pageId;
	}

	public String getEntityId() {
		return entityId;
	}

	public IDataModel getModel() {
		return model;
	}

	public PageCache getPageCache() {
		return pageCache;
	}
}
