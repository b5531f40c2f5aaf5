// Stand-in for the host platform: what a plug-in is told when a field's value changes.
package kd.bos.entity.datamodel.events;

/**
 * Always holds exactly one change entry, the new value, for the named field.
 */
public class PropertyChangedArgs {
	private final Property property;
	private final ChangeData[] changeSet;

	public PropertyChangedArgs(String name, Object newValue) {
		property = new Property(name);
		changeSet = new ChangeData[]{new ChangeData(newValue)};
	}

	public Property getProperty() {
		return property;
	}

	public ChangeData[] getChangeSet() {
		return changeSet;
	}

	public static class Property {
		private final String name;

		Property(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static class ChangeData {
		private final Object newValue;

		ChangeData(Object newValue) {
			this.newValue = newValue;
		}

		public Object getNewValue() {
			return newValue;
		}
	}
}
