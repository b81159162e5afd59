/*
 * Base for the fragments in this package. It shows the error toasts common to every network answer
 * and keeps a flag that says whether a loading indicator may be shown.
 */
package com.dalridor.travel.accident;

import android.app.Fragment;
import android.widget.Toast;

import com.dalridor.travel.R;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.network.DataRequestTask.ResponseListener;

public class BaseFragment extends Fragment implements ResponseListener{
	
	/**
	 * Starts as true. MapStatusListener sets it to false before each request it sends after a pan.
	 */
	private boolean isPermitShowLoading = true;
	
	/**
	 * 交通事故模块自动请求数据时，不显示loading
	 */
	public void setShowLoadingPermitable(boolean isPermit){		
		isPermitShowLoading = isPermit;
	}
	
	public boolean getShowLoadingPermitable(){
		return isPermitShowLoading;
	}
	

	@Override
	public void requestData(Object result) {
		// An ErrorResult shows its error and message, and a null result shows a generic error
		// string. Any other result is left to the subclass.
		if (result instanceof ErrorResult) {
			ErrorResult er = (ErrorResult) result;
			Toast.makeText(getActivity(), er.error + ": " + er.message,
					Toast.LENGTH_SHORT).show();
		} else if (result == null) {
			if (result == null) {
				Toast.makeText(getActivity(),
						getString(R.string.OthersException), Toast.LENGTH_SHORT)
						.show();
			}
		}
		
	}

}
