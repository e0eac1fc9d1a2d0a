// Stand-in for AE2's API (stubs/).
package appeng.api.networking;

public interface IGridNodeListener<T> {
    void onSaveChanges(T nodeOwner, IGridNode node);

    void onInWorldConnectionChanged(T nodeOwner, IGridNode node);
}
