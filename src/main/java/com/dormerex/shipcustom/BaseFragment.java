/*
 * Base for fragments that inflate the layout named by getLayoutId, bind annotated view fields to
 * it through AnnotateUtil, and then call init. The order matters: onCreateView inflates and binds,
 * and onViewCreated calls init afterwards, so init can already use the bound fields and the stored
 * inflater.
 */
package com.dormerex.shipcustom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.kymjs.kjframe.ui.AnnotateUtil;

public abstract class BaseFragment extends Fragment {
	protected LayoutInflater inflater;
	protected String TAG = getClass().getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		AnnotateUtil.initBindView(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	public abstract int getLayoutId();

	public abstract void init();
}
