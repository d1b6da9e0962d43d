/*
 * Hosts the present page. It inflates the page binding, builds a PresentPageViewModel around the
 * context and that binding, and gives the view model a separately inflated IoT button binding.
 * Crawling starts in onActivityCreated through Init, which relies on onCreateView having already
 * created the view model.
 */
package com.renvitro.mvvm_3_3_0.fragment.presentpage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.renvitro.kangaroocam.databinding.IotButtonBinding;
import com.renvitro.kangaroocam.databinding.PresentpageFragBinding;

public class PresentPageFragment extends Fragment {

    private PresentPageViewModel mViewModel;
    private PresentpageFragBinding mViewDataBinding;


    public static PresentPageFragment newInstance() {
        return new PresentPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the root view for the framework to
        // attach.
        mViewDataBinding = PresentpageFragBinding.inflate(inflater, container, false);
        mViewModel = new PresentPageViewModel(getContext(),mViewDataBinding);
        // The listener only logs each new value of the observed text.
        mViewModel.observableTestText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                Log.e("QQ","값 바뀌엇네" + mViewModel.observableTestText.get());
            }
        });

        // 전구
        IotButtonBinding iotButtonBinding = IotButtonBinding.inflate(inflater, container, false);
        // The button binding is inflated against the container but not attached, and its view is
        // left for the view model to place.
        mViewModel.setmIotButtonBinding(iotButtonBinding);

        return  mViewDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Init runs after onCreateView, so mViewModel is already set when StartCrawling is called.
        Init();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void Init()
    {
        mViewModel.StartCrawling(false);
    }







}
