// Stand-in for AE2's API (stubs/).
package appeng.api.stacks;

/** What a grid can store: an item kind (the only kind here). */
public abstract class AEKey {
}
