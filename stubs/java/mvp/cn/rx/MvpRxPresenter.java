// Stand-in for the mvp.cn MVP library's second presenter base; it offers the same as MvpRxSimplePresenter.
package mvp.cn.rx;

import mvp.cn.common.MvpView;

public class MvpRxPresenter<V extends MvpView> extends MvpRxSimplePresenter<V> {
}
