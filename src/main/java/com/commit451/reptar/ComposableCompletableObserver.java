package com.commit451.reptar;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes completion to complete() and errors to error(), unless a FailureChecker claims the error
 * first.
 */
public abstract class ComposableCompletableObserver implements CompletableObserver {

    private Disposable disposable;
    private List<FailureChecker> failureCheckers;

    public abstract void complete();

    public abstract void error(Throwable error);

    /**
     * Adds a checker that is asked, in the order added, before an error reaches error().
     */
    public void addFailureChecker(FailureChecker failureChecker) {
        if (failureCheckers == null) {
            failureCheckers = new ArrayList<>();
        }
        failureCheckers.add(failureChecker);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onComplete() {
        complete();
    }

    @Override
    public void onError(Throwable e) {
        // With no checkers, every error goes straight to error().
        if (failureCheckers != null) {
            // The first checker that handles the failure stops it from reaching error()
            boolean handle = false;
            for (FailureChecker failureChecker : failureCheckers) {
                if (failureChecker.check(e)) {
                    handle = true;
                    break;
                }
            }
            if (handle) {
                return;
            }
        }
        error(e);
    }
}
