package com.dorbevex.android.internal.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.utils.FileSystem;
import com.dorbevex.android.internal.utils.Ln;

import java.io.File;

/**
 * Class helper for management of the in app template files.
 */
public class InAppTemplateManager {

    private static final String IN_FOLDER = "fa_in";
    private static final String OUT_FOLDER = "fa_out";

    /**
     * Both folders are set only by init. The paths built below depend on init having run first.
     */
    private static File inFile = null;
    private static File outFile = null;

    private static final Ln logger = new Ln(InAppTemplateManager.class);

    /**
     * Deletes the files downloaded for a template campaign with the help of an identifier.
     * @param identifier identifier of the campaign
     */
    public static void deleteFiles(@NonNull String identifier) {
        File inZipTemplate = getZipFile( identifier);
        File outFolder = getOutFolder(identifier);

        if (inZipTemplate.exists()) {
            if (inZipTemplate.delete()) {
                logger.d("Zip file for this identifier campaign " + identifier + " deleted.");
            }else{
                logger.d("Zip file for this identifier campaign " + identifier + " could not be deleted.");
            }
        }
        if (outFolder.exists()){
            if (FileSystem.delete(outFolder)) {
                logger.d("Folder with this identifier campaign " + identifier + " deleted.");
            }else{
                logger.d("Folder with this identifier campaign " + identifier + " could not be deleted.");
            }
        }
    }

    /**
     * Gets the index url from a specific local file corresponding to the web files containing the template content .
     */
    public static String getIndexUrl( String identifier) {
            // Built from the folder path alone. Whether index.html exists is not checked here; see
            // isReadyForDisplay.
            return "file://" + getOutFolder( identifier).getAbsolutePath() +
                "/index.html";
    }

    /**
     * Gets the unzipped folder identified by its specific identifier.
     */
    public static File getOutFolder(String identifier) {
        return new File(outFile, getSafeFileName(identifier));
    }

    /**
     * Returns a safe file name of an identifier.
     */
    private static String getSafeFileName( String identifier) {
        // Characters outside the class are replaced by '_', e.g. "a/b c" becomes "a_b_c". Distinct
        // identifiers can therefore map to the same name.
        return identifier.replaceAll("[^a-zA-Z0-9-_\\.]", "_");
    }

    /**
     * Gets the zipped file holding the template.
     */
    public static File getZipFile( String identifier) {
        return new File(inFile, getSafeFileName(identifier) + ".zip");
    }

    /**
     * Sets up the 2 directories that will contain the input and output data storages.
     */
    public static void init(Context context) {
        inFile = new File(context.getExternalCacheDir(), IN_FOLDER);
        if (!inFile.exists()) {
            inFile.mkdirs();
        }
        outFile = new File(context.getExternalCacheDir(), OUT_FOLDER);
        if (!outFile.exists()){
            outFile.mkdirs();
        }
        logger.d("INDEX OUTPUT :"+outFile.getAbsolutePath());
    }

    /**
     * Static method to know if a campaign is ready to be displayed or not depending on the existence
     * of its folder and its index page.
     */
    public static boolean isReadyForDisplay(Campaign campaign) {
        // Non-template campaigns need no local files, so they are always ready. Templates need
        // both the unzipped folder and its index.html.
        if (!(campaign instanceof InAppTemplateCampaign)) {
            return true;
        }
        File indexFile = InAppTemplateManager.getOutFolder(campaign.getIdentifier());
        if (!indexFile.exists()) {
            return false;
        }
        File index = new File(indexFile.getAbsolutePath() + "/" + "index.html");
        if (!index.exists()) {
            return false;
        }
        return true;
    }

}
