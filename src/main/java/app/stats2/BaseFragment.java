/*
 * Fragment base that calls lazyLoad on the first resume after each view creation. onResume runs it
 * while loaded is false and then sets the flag, and onDestroyView clears the flag so a rebuilt
 * view loads again. isActive needs an attached fragment and a live, unfinished activity.
 */
package app.stats2;

import androidx.fragment.app.Fragment;

import app.util.ToastUtils;

public class BaseFragment extends Fragment {

  public boolean loaded = false;

  public BaseFragment() {
  }

  public boolean isActive(){
    return getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed() && isAdded()&&!isDetached();
  }

  public void showToast(String msg){
    ToastUtils.showToast(msg);
  }

  public void showToastDuration(String msg,int duration){
    ToastUtils.showToastWithDuration(msg,duration);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    loaded = false;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (!loaded) {
      lazyLoad();
      loaded = true;
    }

  }


  public void lazyLoad() {

  }
}
