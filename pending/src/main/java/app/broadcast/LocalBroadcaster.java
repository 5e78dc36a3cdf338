/*
 * Keeps an in-process registry of broadcast receivers and their intent filters, indexed two ways
 * over the same ReceiverRecord objects: by receiver and by action string. sendBroadcast looks up
 * records by the intent's action and matches each filter against the intent's action, resolved
 * type, scheme, data and categories. It queues the matching records with the intent in
 * pendingBroadcasts and posts message code 1 to a handler on the main looper, so delivery happens
 * after the call returns rather than inside it. Registration, sending and unregistration all
 * synchronize on the receivers map, and queue additions happen under that same lock. One shared
 * instance is created lazily from the application context.
 */
package app.broadcast;

import app.common.BroadcastMessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalBroadcaster {
    public final Context context;
    /**
     * Maps each BroadcastReceiver to the list of records it registered, one record per
     * registerReceiver call.
     */
    public final HashMap receivers = new HashMap();
    /**
     * Maps an action string to every record whose filter lists that action, so a filter with three
     * actions places its one record in three lists.
     */
    public final HashMap receiversByAction = new HashMap();
    public final ArrayList pendingBroadcasts = new ArrayList();
    public final BroadcastHandler handler;
    public static final Object instanceLock = new Object();
    public static LocalBroadcaster instance;

    public LocalBroadcaster(Context context) {
        this.context = context;
        // The handler is bound to the context's main looper, so the messages posted to it in
        // sendBroadcast are handled on the main thread.
        this.handler = new BroadcastHandler(this,context.getMainLooper());
    }

    /**
     * Later calls return the first instance whichever activity is passed; the instance holds the
     * application context, not the activity.
     */
    public static LocalBroadcaster getInstance(Activity activity) {
        LocalBroadcaster current;
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new LocalBroadcaster(activity.getApplicationContext());
            }
            current = instance;
        }
        return current;
    }
    /**
     * Registering the same receiver again, even with an equal filter, adds a second record, so it
     * can be matched twice for one broadcast; a filter with no actions is stored but never reached
     * by sendBroadcast, which looks up by action.
     */
    public final void  registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (this.receivers) {

            ReceiverRecord entry = new ReceiverRecord(receiver, filter);

            ArrayList filters = (ArrayList) this.receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList(1);
                this.receivers.put(receiver, filters);
            }
            filters.add(entry);

            for (int i = 0; i < filter.countActions(); ++i) {
                String action = filter.getAction(i);
                ArrayList receives = (ArrayList) this.receiversByAction.get(action);
                if (receives == null) {
                    receives = new ArrayList(1);
                    this.receiversByAction.put(action, receives);

                }
                receives.add(entry);
            }
        }
    }


    public final void   sendBroadcast(Intent intent) {
        synchronized (this.receivers) {

            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(this.context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // Intent.FLAG_DEBUG_LOG_RESOLUTION
            boolean debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                intent.toString();
            }

            ArrayList entries = (ArrayList) this.receiversByAction.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    entries.toString();
                }

                ArrayList ourReceivers = null;

                for (int j = 0; j < entries.size(); ++j) {
                    ReceiverRecord receiver = (ReceiverRecord) entries.get(j);
                    if (debug) {
                        Objects.toString(receiver.filter);
                    }

                    // Records flagged as broadcasting are skipped; flags set in this pass are
                    // cleared again before the method returns.
                    if (!receiver.broadcasting) {
                        // IntentFilter.match returns a negative code when the intent does not
                        // match and a non-negative match category otherwise; the last argument is
                        // only a log tag.
                        int match = receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Integer.toHexString(match);
                            }

                            if (ourReceivers == null) {
                                ourReceivers = new ArrayList();
                            }

                            ourReceivers.add(receiver);
                            receiver.broadcasting = true;
                        }
                    }
                }

                if (ourReceivers != null) {
                    for (int j = 0; j < ourReceivers.size(); ++j) {
                        ((ReceiverRecord) ourReceivers.get(j)).broadcasting = false;
                    }

                    // If several sends happen before the handler runs, hasMessages stops a second
                    // message 1 from being posted, so one message covers every queued entry.
                    this.pendingBroadcasts.add(new BroadcastMessage(3, intent, ourReceivers,false));
                    if (!this.handler.hasMessages(1)) {
                        this.handler.sendEmptyMessage(1);
                    }

                    return;
                }
            }

            return;
        }

    }

    /**
     * An unknown receiver is a no-op; records already queued in pendingBroadcasts stay queued but
     * are flagged dead.
     */
    public final void  unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (this.receivers) {



            ArrayList filters = (ArrayList) this.receivers.remove(receiver);

            if(filters  != null)
            for (int i = filters.size() - 1; i >= 0; --i) {
                ReceiverRecord filter = (ReceiverRecord) filters.get(i);
                filter.dead = true;

                for (int j = 0; j < filter.filter.countActions(); ++j) {
                    String action = filter.filter.getAction(j);
                    ArrayList receivers = (ArrayList) this.receiversByAction.get(action);
                    if (receivers != null) {
                        // Walks backward so remove(k) does not shift entries still to be visited;
                        // records are matched by receiver identity, and an action key whose list
                        // empties is dropped.
                        for (int k = receivers.size() - 1; k >= 0; --k) {
                            ReceiverRecord rec = (ReceiverRecord) receivers.get(k);
                            if (rec.receiver == receiver) {
                                rec.dead = true;
                                receivers.remove(k);
                            }
                        }

                        if (receivers.size() <= 0) {
                            this.receiversByAction.remove(action);
                        }
                    }
                }
            }
        }
    }
}
