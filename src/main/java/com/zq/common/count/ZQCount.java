package com.zq.common.count;

public class ZQCount {

	/** The maker's project types; the value goes to the server. */
	public enum ProjectType {
		KylinLife(1);

		private final int value;

		ProjectType(int value) {
			this.value = value;
		}

		public int GetEnumValue() {
			return value;
		}
	}
}
