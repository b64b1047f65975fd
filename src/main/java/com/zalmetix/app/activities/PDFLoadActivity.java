/*
 * Downloads a PDF from the URL in the PDF_URL extra and shows it in a paging viewer. onCreate
 * builds a RemotePDFViewPager that reports back to this activity through DownloadFile.Listener. On
 * success, an adapter is made for the downloaded file, set on the pager, and the pager is placed
 * into pdf_root; on failure, only a toast appears. onDestroy closes the adapter if one was
 * created.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.lib.util.ToastUtil;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFLoadActivity extends BaseActivity implements DownloadFile.Listener {

    public static final String PDF_URL = "PDF_URL";

    private RemotePDFViewPager pdfViewPager;
    private PDFPagerAdapter adapter;

    private LinearLayout pdf_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_load);
        pdf_root = (LinearLayout) findViewById(R.id.pdf_root);
        // getExtras() is dereferenced directly, so the activity must be started with extras
        // containing PDF_URL.
        setDownloadListener(getIntent().getExtras().getString(PDF_URL));
    }


    protected void setDownloadListener(String pdf_url) {
        pdfViewPager = new RemotePDFViewPager(this, pdf_url, this);
        // The pager is not in any layout yet; it gets an id here and is added to pdf_root only
        // after the download succeeds.
        pdfViewPager.setId(R.id.pdfViewPager);
    }


    @Override
    public void onSuccess(String url, String destinationPath) {
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        pdfViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.show(this, "数据加载错误");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null until onSuccess runs, so close is called only after a successful
        // download.
        if (adapter != null) {
            adapter.close();
        }
    }

    private void updateLayout() {
        // Empties pdf_root first, then adds the pager at full width and content height.
        pdf_root.removeAllViewsInLayout();
        pdf_root.addView(pdfViewPager, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
