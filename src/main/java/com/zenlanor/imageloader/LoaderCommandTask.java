/*
 * Runs one cache command off the caller's thread on the owning loader, chosen by the first
 * parameter: 0 pause, 1 resume, 2 clear, 3 destroy.
 */
package com.zenlanor.imageloader;

public final class LoaderCommandTask extends BaseAsyncTask {
    final BaseImageLoader imageLoader;

    protected LoaderCommandTask(BaseImageLoader imageLoader) {
        super();
        this.imageLoader = imageLoader;
    }

    @Override
    protected final Object doInBackground(Object[] param) {
        // param[0] must be an Integer; any other value does nothing.
        switch ((Integer)param[0]) {
        case 0:
            imageLoader.pauseCache();
            break;
        case 1:
            imageLoader.resumeCache();
            break;
        case 2:
            imageLoader.clearCache();
            break;
        case 3:
            imageLoader.destroyCache();
            break;
        }
        return null;
    }

}
