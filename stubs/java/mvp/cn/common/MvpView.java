// Stand-in for the mvp.cn MVP library's view interface: the three calls presenters make on any view.
package mvp.cn.common;

public interface MvpView {

    void onPostFail(String msg);

    void showToast(String msg);

    void dismissProgressDialog();
}
