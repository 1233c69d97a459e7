/*
 * Shows a PDF from the app's assets in a scrollable viewer and keeps a label updated with the
 * current page as "page of total". The file name comes from the fragment arguments when present,
 * otherwise from the field's default. onCreateView binds the views first and only then starts
 * loading, because the viewer field is null until binding runs. The label keeps its layout
 * visibility until loading completes, when it is made visible.
 */
package com.torriTra.isv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.torriTra.isv.R;

public class UserGuideFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener {
    /**
     * Used only when the fragment has no arguments, as with the no-argument constructor;
     * onCreateView replaces it with the arguments value.
     */
    private String mPDF_FILE = "UserGuide.pdf";
    @BindView(R.id.header_view)
    View mHeaderView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.pdfView)
    PDFView mPdfView;

    @BindView(R.id.scrollHandle)
    TextView mScrollHandle;

    /**
     * The PDF name is also kept in the arguments, so the fragment the system recreates through the
     * no-argument constructor opens the same guide.
     */
    public UserGuideFragment(String pdfName) {
        super();
        this.mPDF_FILE = pdfName;
        Bundle args = new Bundle();
        args.putString("pdf", pdfName);
        setArguments(args);
    }

    public UserGuideFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_user_guide, container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            mPDF_FILE = getArguments().getString("pdf");
        }
        loadPdf(mPDF_FILE);
        return rootView;
    }

    /**
     * The generated binding attaches this to the header view's clicks. Setting a listener makes
     * the header clickable, so taps stop at the header and do nothing.
     */
    @OnClick
    void onHeaderViewClick() {
        // do nothing
    }

    private void loadPdf(String path) {
        // The viewer is configured step by step and starts loading only when the final load() call runs.
        PDFView.Configurator configurator = mPdfView.fromAsset(path);
        configurator.defaultPage(0);
        configurator.onPageChange(this);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.load();
    }

    @Override
    public void loadComplete(int i) {
        // The argument is the document's page count and is not needed here.
        mScrollHandle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Pages arrive zero-based, so page 0 of a 12-page file reads "1 of 12".
        mScrollHandle.setText(String.format("%s of %s", page + 1, pageCount));
    }
}
