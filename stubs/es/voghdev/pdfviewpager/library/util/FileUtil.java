// Stand-in for the PdfViewPager library's es.voghdev.pdfviewpager.library.util.FileUtil.
package es.voghdev.pdfviewpager.library.util;

public final class FileUtil {

    /** The last path segment of the URL, without query or fragment: ".../docs/a.pdf?x=1" gives "a.pdf". */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
