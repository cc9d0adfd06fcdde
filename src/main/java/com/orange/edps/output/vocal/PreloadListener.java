package com.orange.edps.output.vocal;

/**
 * Call back when speech preloading is started, running and stopped.
 */
public interface PreloadListener {
    /**
     * Called to indicate no speech preloading is needed.
     *
     * Could be because there is nothing to preload or a preloading already occurred.
     * See {@link VocalHandler#preload(List, PreloadListener)}.
     */
    void onNothingToPreload();

    /**
     * Called to indicate a speech preloading is started.
     *
     * @param preloadCount the speech preloading to be done
     */
    void onPreloadStart(int preloadCount);

    /**
     * Called to indicate a speech preloading is on-going.
     *
     * @param speech the preloaded speech
     * @param preloadRemaining the remaining speech to preload
     */
    void onPreloading(String speech, int preloadRemaining);

    /**
     * Called to indicate a speech preloading is completed.
     */
    void onPreloadStop();
}
