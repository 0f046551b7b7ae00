/*
 * Reports a data change by calling the held observer's callback with a null success result.
 */
package com.calsazo.education.data;

final class ChangeNotifier implements Runnable {

    ChangeNotifier(DataChangeObserver observer) {
        this.observer = observer;
    }
    
    final DataChangeObserver observer;
    
    @Override
    public final void run() {
        observer.callback.onSuccess(null);
    }
}
