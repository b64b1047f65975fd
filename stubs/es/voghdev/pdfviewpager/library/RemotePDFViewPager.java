// Stand-in for the PdfViewPager library's es.voghdev.pdfviewpager.library.RemotePDFViewPager: a ViewPager
// that downloads the PDF at the URL into the app cache (named FileUtil.extractFileNameFromURL(url)) as
// soon as it is created; the listener hears how the download goes. The caller then sets a
// PDFPagerAdapter for the file.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new DownloadFile(listener).download(url, destination.getAbsolutePath());
    }
}
