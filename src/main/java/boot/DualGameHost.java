/*
 * Hosts three embedded libGDX games in one window, each drawing into its own offscreen frame
 * buffer, and shows only the active one under an overlay of tab buttons. create builds the
 * overlay: a switch button that opens a menu with one button per tab. It registers
 * handleToggleRequest with TabSwitchBridge and creates only tab 0; the other games are created the
 * first time they are selected. Each frame the active game renders, initialized inactive games
 * render at most once per 300 ms, and then the active game's texture is stretched over the screen
 * with the overlay on top. Input goes through a multiplexer that gives the overlay stage first
 * chance before the active game's processor, and render puts that multiplexer back if anything
 * replaced it.
 */
package boot;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public class DualGameHost extends ApplicationAdapter {
    /**
     * Sizes both the games array and the tab menu; the constructor and the label ternaries handle
     * exactly indices 0 to 2, so changing it needs matching entries there.
     */
    private static final int TAB_COUNT = 3;
    /**
     * Minimum gap in milliseconds between two background renders of the same inactive tab.
     */
    private static final long BG_TICK_INTERVAL_MS = 300;

    private final EmbeddedGame[] games = new EmbeddedGame[TAB_COUNT];

    /**
     * render reads games[activeIndex] without a bounds check, so this must stay within 0 to
     * TAB_COUNT-1, which setActiveIndex enforces.
     */
    private int activeIndex;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Stage overlayStage;
    private TextButton switchButton;
    private TextButton[] tabButtons;
    private boolean tabMenuVisible;
    /**
     * Last multiplexer built by updateInputProcessor; render reinstalls it whenever Gdx holds a
     * different processor.
     */
    private InputMultiplexer inputMultiplexer;
    private InputProcessor activeInput;
    private BitmapFont tabFont;
    private Texture bgTex;

    /**
     * Only constructs the listeners; each game's create runs later in initIfNeeded, for tab 0
     * inside create and for the others on first selection.
     */
    public DualGameHost() {
        games[0] = new EmbeddedGame(new game1.beatdz.AppListener(), "Tab 1", 0);
        games[1] = new EmbeddedGame(new game2.beatdz.AppListener(), "Tab 2", 1);
        games[2] = new EmbeddedGame(new game3.beatdz.AppListener(), "Tab 3", 2);
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        // The stage shares this batch, so the game composite and the overlay draw with one
        // SpriteBatch in separate begin/end passes.
        overlayStage = new Stage(new ScreenViewport(), batch);

        // Load shared font
        FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("resource/font1.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.size = 20;
        param.borderWidth = 1.4f;
        param.borderColor = Color.BLACK;
        param.color = Color.WHITE;
        tabFont = gen.generateFont(param);
        // The generator is only needed to build the font; the font itself lives until dispose.
        gen.dispose();

        // Create themed button style
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = tabFont;
        // Semi-transparent black solid background using a 1x1 texture scaled by drawable
        Pixmap px = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        px.setColor(0f, 0f, 0f, 0.6f);
        px.fill();
        bgTex = new Texture(px);
        px.dispose();
        TextureRegionDrawable bg = new TextureRegionDrawable(new TextureRegion(bgTex));
        style.up = bg;
        style.over = bg;
        // tint multiplies the colors, so the pressed background stays black and its alpha becomes
        // 0.6 × 0.9 = 0.54.
        style.down = bg.tint(new Color(0.8f, 0.8f, 0.8f, 0.9f));

        switchButton = new TextButton("TAB 1", style);
        // layoutSwitchButton sizes the button from the label's preferred size, so this scale
        // directly sets the button's size.
        switchButton.getLabel().setFontScale(1.87f);
        layoutSwitchButton();
        switchButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleTabMenu();
            }
        });
        overlayStage.addActor(switchButton);

        // Tab menu buttons
        tabButtons = new TextButton[TAB_COUNT];
        for (int i = 0; i < TAB_COUNT; i++) {
            final int tabIndex = i;
            String label = (i == 0) ? "TAB 1" : (i == 1) ? "TAB 2" : "TAB 3";
            TextButton b = new TextButton(label, style);
            b.getLabel().setFontScale(1.33f); // ~26px equivalence
            // Menu buttons start hidden and only appear through toggleTabMenu.
            b.setVisible(false);
            b.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Picking the tab that is already shown is ignored by setActiveIndex, but the
                    // menu still closes.
                    setActiveIndex(tabIndex);
                    hideTabMenu();
                }
            });
            tabButtons[i] = b;
            overlayStage.addActor(b);
        }
        tabMenuVisible = false;

        // Embedded games call TabSwitchBridge.requestToggle with their own listener, and the host
        // moves to the tab after that one.
        TabSwitchBridge.setHandler(this::handleToggleRequest);

        activeIndex = 0;
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        // Tab 0 must be created before updateInputProcessor so that the processor installed by its
        // create is the one wrapped in the multiplexer.
        games[0].initIfNeeded(width, height);
        updateInputProcessor();
        announceActiveTab();
    }

    @Override
    public void resize(int width, int height) {
        // Guards against a resize that arrives before create has built the stage.
        if (overlayStage != null) {
            overlayStage.getViewport().update(width, height, true);
            layoutSwitchButton();
        }
        for (EmbeddedGame game : games) {
            // Only initialized games get the new size here; others receive it in initIfNeeded.
            // Dropping the buffer makes ensureBuffer rebuild it at the new size on its next use.
            if (game.initialized) {
                game.disposeFrameBuffer();
                game.listener.resize(width, height);
            }
        }
    }

    @Override
    public void render() {
        // Runs first so that a processor set by something else since the last frame never receives
        // this frame's input.
        ensureInputProcessorConsistency();
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        EmbeddedGame activeGame = games[activeIndex];

        if (activeGame.initialized) {
            activeGame.ensureBuffer(width, height);
            // The game draws into its own buffer instead of the screen; the result is composited
            // below.
            activeGame.frameBuffer.begin();
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // A game may install its own input processor while rendering; the new one is adopted
            // as this tab's input in a new host multiplexer.
            InputProcessor before = Gdx.input.getInputProcessor();
            activeGame.listener.render();
            InputProcessor after = Gdx.input.getInputProcessor();
            if (after != before) {
                activeGame.inputProcessor = after;
                updateInputProcessor();
            }

            activeGame.frameBuffer.end();
        }

        // Inactive games keep running at a throttled rate; uninitialized tabs are skipped because
        // their create has not run.
        for (EmbeddedGame g : games) {
            if (g.index != activeIndex && g.initialized) {
                g.backgroundTick(width, height);
            }
        }

        // Clears the real screen only after every offscreen pass, since each pass binds and
        // unbinds its own buffer.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Rebuilt each frame from the current size, so the composite maps one texture pixel to one
        // screen pixel.
        camera.setToOrtho(false, width, height);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // region is null while the active game has no buffer, in which case only the cleared
        // screen and the overlay appear.
        TextureRegion region = games[activeIndex].region;
        if (region != null) {
            batch.draw(region, 0, 0, width, height);
        }
        batch.end();

        // The overlay is drawn last so the tab buttons sit above the game image.
        overlayStage.act(Gdx.graphics.getDeltaTime());
        overlayStage.draw();
    }

    @Override
    public void pause() {
        for (EmbeddedGame game : games) {
            game.listener.pause();
        }
    }

    @Override
    public void resume() {
        for (EmbeddedGame game : games) {
            game.listener.resume();
        }
    }

    @Override
    public void dispose() {
        // Cleared first, so a toggle request raised while the games are being disposed does
        // nothing.
        TabSwitchBridge.setHandler(null);
        for (EmbeddedGame game : games) {
            game.dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
        if (overlayStage != null) {
            overlayStage.dispose();
        }
        if (tabFont != null) {
            tabFont.dispose();
        }
        if (bgTex != null) {
            bgTex.dispose();
        }
    }

    private void toggleActiveTab() {
        // Cycles through the tabs, for example from index 2 back to 0.
        setActiveIndex((activeIndex + 1) % games.length);
    }

    private void setActiveIndex(int newIndex) {
        // Out-of-range indices and the current tab are ignored, so reselecting the visible tab
        // neither rebuilds input nor re-announces it.
        if (newIndex < 0 || newIndex >= games.length || newIndex == activeIndex) {
            return;
        }
        // Created and sized before the switch so that the game's captured input binding is in
        // place when updateInputProcessor reads it.
        games[newIndex].initIfNeeded(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        activeIndex = newIndex;
        updateInputProcessor();
        updateButtonLabel();
        announceActiveTab();
    }

    private void updateInputProcessor() {
        // ensureInputProcessor substitutes an empty InputAdapter when the game set none, so a game
        // without input still gets a multiplexer and the overlay keeps working.
        InputProcessor supplier = games[activeIndex].ensureInputProcessor();
        activeInput = supplier;
        if (supplier == null) {
            return;
        }
        // The stage is listed first, so overlay buttons consume their clicks before the game sees
        // them.
        inputMultiplexer = new InputMultiplexer(overlayStage, supplier);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    private void ensureInputProcessorConsistency() {
        if (inputMultiplexer == null) {
            return;
        }
        // Compares by reference, so only a different object triggers reinstallation.
        if (Gdx.input.getInputProcessor() != inputMultiplexer) {
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    private void handleToggleRequest(ApplicationListener source) {
        // The requester is matched by identity; a listener that is not one of the three games is
        // ignored. For example, a request from the index 2 listener selects index 0.
        for (int i = 0; i < games.length; i++) {
            if (games[i].listener == source) {
                setActiveIndex((i + 1) % games.length);
                return;
            }
        }
    }

    private void announceActiveTab() {
        // Posts a notice on the newly active game's current screen through its DataCenter; any
        // exception is swallowed so the notice cannot interrupt a tab switch.
        try {
            if (activeIndex == 0 && game1.beatdz.DataCenter.gI().currentScreen != null) {
                game1.beatdz.DataCenter.gI().currentScreen.showMessage("Đang ở TAB 1", -1);
            } else if (activeIndex == 1 && game2.beatdz.DataCenter.gI().currentScreen != null) {
                game2.beatdz.DataCenter.gI().currentScreen.showMessage("Đang ở TAB 2", -1);
            } else if (activeIndex == 2 && game3.beatdz.DataCenter.gI().currentScreen != null) {
                game3.beatdz.DataCenter.gI().currentScreen.showMessage("Đang ở TAB 3", -1);
            }
        } catch (Exception ignored) {}
    }

    private void updateButtonLabel() {
        if (switchButton != null) {
            String text = (activeIndex == 0) ? "TAB 1" : (activeIndex == 1) ? "TAB 2" : "TAB 3";
            switchButton.setText(text);
            // The button's width follows its text, so it is laid out again after every label
            // change.
            layoutSwitchButton();
        }
    }

    private void layoutSwitchButton() {
        if (switchButton == null) return;
        // pack refreshes the label's preferred size for the current text and font scale before
        // that size is read.
        switchButton.pack();
        float textW = switchButton.getLabel().getPrefWidth();
        float textH = switchButton.getLabel().getPrefHeight();
        float padX = 40f;
        float padY = 20f;
        switchButton.setSize(textW + padX, textH + padY);
        // Anchors the button 16 px from the top-right corner in y-up coordinates; on an 800×600
        // window a 120×50 button lands at (664, 534).
        switchButton.setPosition(Gdx.graphics.getWidth() - switchButton.getWidth() - 16, Gdx.graphics.getHeight() - switchButton.getHeight() - 16);

        // lay out lower buttons below switchButton
        if (tabButtons != null) {
            float startX = switchButton.getX();
            // The first menu button sits 8 px below the switch button, and each next one is h + 4
            // lower; with the switch button at y 534 and h 50 the menu buttons land at 476, 422
            // and 368.
            float startY = switchButton.getY() - switchButton.getHeight() - 8f;
            for (int i = 0; i < TAB_COUNT; i++) {
                TextButton b = tabButtons[i];
                if (b == null) continue;
                b.pack();
                // Never narrower than the switch button, so the menu column lines up under it.
                float w = Math.max(b.getLabel().getPrefWidth() + padX, switchButton.getWidth());
                float h = switchButton.getHeight();
                b.setSize(w, h);
                b.setPosition(startX, startY - i * (h + 4f));
            }
        }
    }

    private void toggleTabMenu() {
        if (tabMenuVisible) hideTabMenu(); else showTabMenu();
    }

    private void showTabMenu() {
        tabMenuVisible = true;
        if (tabButtons != null) {
            for (TextButton b : tabButtons) if (b != null) b.setVisible(true);
        }
    }

    private void hideTabMenu() {
        tabMenuVisible = false;
        if (tabButtons != null) {
            for (TextButton b : tabButtons) if (b != null) b.setVisible(false);
        }
    }

    /**
     * Per-tab state: the game listener, its offscreen buffer and the flipped region that shows it,
     * its input processor, whether create has run, and the time of its last background render.
     */
    private static class EmbeddedGame {
        final ApplicationListener listener;
        final String label;
        final int index;
        FrameBuffer frameBuffer;
        TextureRegion region;
        InputProcessor inputProcessor;
    boolean initialized;
    long lastBgTick;

        EmbeddedGame(ApplicationListener listener, String label, int index) {
            this.listener = listener;
            this.label = label;
            this.index = index;
            this.initialized = false;
            this.lastBgTick = 0;
        }

        void initIfNeeded(int width, int height) {
            if (initialized) {
                return;
            }
            // Cleared first, so a game that sets no processor does not take the host's as its own.
            Gdx.input.setInputProcessor(null);
            listener.create();
            listener.resize(width, height);
            // Runs after create and resize so it picks up whatever processor the game installed
            // during them.
            captureInputBinding();
            initialized = true;
        }

        void ensureBuffer(int width, int height) {
            // A buffer whose size no longer matches the window is replaced.
            if (frameBuffer != null && (frameBuffer.getWidth() != width || frameBuffer.getHeight() != height)) {
                disposeFrameBuffer();
            }
            if (frameBuffer == null) {
                frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
                region = new TextureRegion(frameBuffer.getColorBufferTexture());
                // Frame buffer color textures come out upside down when drawn with SpriteBatch, so
                // the region is flipped back once here.
                region.flip(false, true);
            }
        }

        void captureInputBinding() {
            InputProcessor processor = Gdx.input.getInputProcessor();
            // A null processor leaves any earlier binding in place.
            if (processor != null) {
                inputProcessor = processor;
            }
        }

        InputProcessor ensureInputProcessor() {
            if (inputProcessor == null) {
                inputProcessor = new InputAdapter();
            }
            return inputProcessor;
        }

        void backgroundTick(int width, int height) {
            long now = TimeUtils.millis();
            // lastBgTick starts at 0, so the first call always renders; after a render at 1000 ms,
            // a call at 1200 ms returns early and one at 1300 ms renders.
            if (now - lastBgTick < BG_TICK_INTERVAL_MS) return;
            lastBgTick = now;
            ensureBuffer(width, height);
            frameBuffer.begin();
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Unlike the active render, a processor set by a background game is reverted here, so
            // an inactive tab cannot take over input.
            InputProcessor before = Gdx.input.getInputProcessor();
            listener.render();
            if (Gdx.input.getInputProcessor() != before) {
                Gdx.input.setInputProcessor(before);
            }
            frameBuffer.end();
        }

        void disposeFrameBuffer() {
            if (frameBuffer != null) {
                frameBuffer.dispose();
                frameBuffer = null;
                // Both are cleared together, so ensureBuffer rebuilds them and render never draws
                // a region of a disposed buffer.
                region = null;
            }
        }

        void dispose() {
            listener.dispose();
            disposeFrameBuffer();
        }
    }
}
