/*
 * Callback for a two-choice dialog: confirm or cancel.
 */
package com.zq.common.update;

public interface IAlertDialogResult {
	void ResultOK();

	void ResultCancel();
}
