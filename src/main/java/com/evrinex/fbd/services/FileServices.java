package com.evrinex.fbd.services;

import java.io.File;

/**
 * The app's folders. Documents lie in <files dir>/documents, samples in <files dir>/samples; a
 * document is named by its full path, a plain one ending with .afe and a motion one with .afem.
 */
public class FileServices {

    /** The cache folder, ending with a separator. */
    public String getApplicationCacheDirPath() {
        return AppManager.getInstance().getApplicationContext().getCacheDir().getPath() + File.separator;
    }

    /** A document in the samples folder that is no motion sample shown in the default flavour. */
    public boolean IsSampleDocument(String doc) {
        return isInSamples(doc) && !IsMotionSampleInFE(doc);
    }

    /** A motion sample shown in the default flavour. */
    public boolean IsMotionSampleInFE(String doc) {
        return PlatformServices.GetInstance().IsForceEffectApp() && isInSamples(doc)
                && doc.endsWith(".afem");
    }

    private boolean isInSamples(String doc) {
        File samples = new File(AppManager.getInstance().getApplicationContext().getFilesDir(), "samples");
        return doc.startsWith(samples.getPath() + File.separator);
    }
}
