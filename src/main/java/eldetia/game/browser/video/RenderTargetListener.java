package eldetia.game.browser.video;

/**
 * Told once the render target's Surface exists.
 */
public interface RenderTargetListener {
    /**
     * Called once the Surface exists; from then on getSurface can be handed to the player.
     */
    void onRenderTargetCreated();
}
