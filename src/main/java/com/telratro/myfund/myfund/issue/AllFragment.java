/*
 * Inflates R.layout.fragment_all as this fragment's view without attaching it to the container,
 * since the fragment manager attaches it; it holds no state or logic.
 */
package com.telratro.myfund.myfund.issue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;

public class AllFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all, container, false);
    }
}
