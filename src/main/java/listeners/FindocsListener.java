package listeners;

/**
 * Host of FindocListFragment (ActivityFindocsList). The fragment keeps the attached context under
 * this type and casts it to the activity when it reloads pages.
 */
public interface FindocsListener {
}
