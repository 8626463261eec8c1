/*
 * Receives the start of ZQAppUpdate's version check and then exactly one of its outcomes.
 */
package com.zq.common.update;

public interface IVersionUpdate {
	void onMustUpdate(VersionInfo versionInfo);

	void onHasUpdate(VersionInfo versionInfo);

	void onLastVersion();

	void onUpdateError();

	void onUpdatePre();
}
