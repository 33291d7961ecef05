// Stand-in for RxBinding 2's support-v7 RxSearchView: the served artifact binds the pre-AndroidX
// support SearchView, and the app's screens hand it the AndroidX one. queryTextChanges emits the
// query text, first its current value, then each change.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.appcompat.widget.SearchView;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RxSearchView {
    private RxSearchView() {
    }

    public static InitialValueObservable<CharSequence> queryTextChanges(SearchView view) {
        return new InitialValueObservable<CharSequence>() {
            @Override
            protected void subscribeListener(Observer<? super CharSequence> observer) {
                SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        observer.onNext(newText);
                        return true;
                    }
                };
                observer.onSubscribe(new MainThreadDisposable() {
                    @Override
                    protected void onDispose() {
                        view.setOnQueryTextListener(null);
                    }
                });
                view.setOnQueryTextListener(listener);
            }

            @Override
            protected CharSequence getInitialValue() {
                return view.getQuery();
            }
        };
    }
}
