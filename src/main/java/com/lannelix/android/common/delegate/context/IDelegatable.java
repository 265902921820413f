/*
 * A component served by a context delegate, which supplies its broadcast configuration.
 */
package com.lannelix.android.common.delegate.context;

import com.lannelix.android.common.broadcast.BroadcastConfig;

public interface IDelegatable
{
    public abstract BroadcastConfig onCreateBroadcastConfig();
}
