// Stand-in for the OneDrive SDK's com.onedrive.sdk.concurrency.IProgressCallback: an ICallback that also hears
// how many bytes of an upload are sent.
package com.onedrive.sdk.concurrency;

public interface IProgressCallback<Result> extends ICallback<Result> {
	void progress(long current, long max);
}
