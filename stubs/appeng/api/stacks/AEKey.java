// Stand-in for AE2's API (stubs/).
package appeng.api.stacks;

/** What a grid stores; items are the only kind here. */
public abstract class AEKey {
}
