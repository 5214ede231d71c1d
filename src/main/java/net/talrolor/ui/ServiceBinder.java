/*
 * Binder that holds a StartService so a bound client can reach the service through its field.
 */
package net.talrolor.ui;

import android.os.Binder;

public final class ServiceBinder  extends Binder
{

    public ServiceBinder(StartService startservice)
    {
        service = startservice;
    }

    final StartService service;
}
