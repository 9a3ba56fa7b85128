package ru.jallerix.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Dimension;
import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

import nick1st.fancyvideo.api.DynamicResourceLocation;
import nick1st.fancyvideo.api.MediaPlayerHandler;
import nick1st.fancyvideo.api.mediaPlayer.MediaPlayerBase;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import ru.jallerix.JalleRixMod;
import ru.jallerix.client.FancyVideoBridge;

import uk.co.caprica.vlcj.player.base.MediaPlayer;
import uk.co.caprica.vlcj.player.base.MediaPlayerEventAdapter;

/**
 * Экран воспроизведения видео.
 *
 * Использует FancyVideo-API (nick1st.fancyvideo) + VLC под капотом:
 * -play() идёт через mediaPlayer.api().controls()
 * -текущий кадр берётся как текстура через renderToResourceLocation()
 * -volume поддерживается штатной MediaPlayer.api().audio().setVolume(0..100)
 */
public class VideoScreen extends Screen {

    private final File videoFile;
    private final int durationSeconds;
    private final int volume;

    private MediaPlayerBase mediaPlayer;
    /**
     * Set on the first render call rather than in init, so play() runs exactly once.
     */
    private boolean started = false;
    private boolean stopped = false;
    private boolean cursorHidden = false;

    /** Громкость MASTER из настроек — восстанавливаем при выходе. */
    private float savedMasterVolume = 1.0f;
    /** Был ли заглушён звук игры на время видео. */
    private boolean masterMuted = false;
    /** Счётчик кадров без известного размера видео — для диагностики. */
    private int framesWithoutDimension = 0;
    /** Слушатель событий общего плеера — снимаем при выходе. */
    private MediaPlayerEventAdapter playerEvents;

    /**
     * Параметры тайминга:
     * -playbackStartMillis: когда реально вызвали play() (нужно для таймаута);
     * -effectiveDurationMillis: длительность из параметра команды, либо из
     *  длины самого видео (берётся в рендере, пока не станет известна).
     */
    private long playbackStartMillis = -1L;
    /**
     * -1 means the length is unknown. The render call keeps polling the player until it gets a
     * positive value.
     */
    private long effectiveDurationMillis = -1L;

    public VideoScreen(File videoFile, int durationSeconds, int volume) {
        super(Component.m_237113_("video"));
        this.videoFile = videoFile;
        this.durationSeconds = durationSeconds;
        this.volume = volume;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Скрываем курсор — иначе он летает над видеоповерхностью
        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        // This runs before the early return below, so each repeat init hides the cursor again.
        // m_7379_ restores it.
        GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_HIDDEN);
        cursorHidden = true;

        // Повторный вызов (например, при изменении размера окна) не должен заново готовить плеер
        if (mediaPlayer != null) {
            return;
        }

        DynamicResourceLocation resLoc = FancyVideoBridge.getResourceLocation();
        if (resLoc == null) {
            JalleRixMod.LOGGER.error("[JalleRix] FancyVideo-API ещё не выдал нам слот плеера.");
            // Every failure path closes before the sound is muted. masterMuted then stays false,
            // and close leaves the volume untouched.
            m_7379_();
            return;
        }

        var raw = MediaPlayerHandler.getInstance().getMediaPlayer(resLoc);
        if (raw instanceof MediaPlayerBase mp) {
            mediaPlayer = mp;
        } else {
            JalleRixMod.LOGGER.error("[JalleRix] Не удалось получить MediaPlayerBase для {}.", resLoc);
            m_7379_();
            return;
        }

        JalleRixMod.LOGGER.info("[JalleRix] providesAPI() = {}", mediaPlayer.providesAPI());

        // Если нативная библиотека VLC не загрузилась, API нет — сообщаем и выходим.
        if (!mediaPlayer.providesAPI()) {
            JalleRixMod.LOGGER.error("[JalleRix] MediaPlayer не предоставляет API — "
                    + "вероятно, FancyVideo-API работает в NO_LIBRARY_MODE (нативная VLC не "
                    + "найдена/не загрузилась). Видео не будет показано.");
            m_7379_();
            return;
        }

        // Глушим мастер-звук Minecraft и ставим звуки игры на паузу на время видео.
        Minecraft mc = Minecraft.m_91087_();
        // The saved volume is written back once in m_7379_, guarded by masterMuted.
        savedMasterVolume = mc.f_91066_.m_92147_(SoundSource.MASTER);
        mc.f_91066_.m_92149_(SoundSource.MASTER, 0.0f);
        mc.m_91106_().m_120391_();
        masterMuted = true;

        String url = videoFile.getAbsolutePath();
        JalleRixMod.LOGGER.info("[JalleRix] Готовлю видео: {} (длительность {} сек., громкость {})",
                url, durationSeconds > 0 ? durationSeconds : "вся", volume);

        // Параметр команды приоритетнее; если не задан — длительность узнаём позже
        // из самого видео через status().length().
        effectiveDurationMillis = durationSeconds > 0 ? durationSeconds * 1000L : -1L;

        mediaPlayer.api().media().prepare(url);
        // Clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0.
        mediaPlayer.api().audio().setVolume(Math.max(0, Math.min(100, volume)));

        // Логируем этапы работы плеера
        mediaPlayer.api().events().addMediaPlayerEventListener(playerEvents = new MediaPlayerEventAdapter() {
            @Override public void opening(MediaPlayer mp) {
                JalleRixMod.LOGGER.info("[JalleRix] MediaPlayer: opening...");
            }
            @Override public void buffering(MediaPlayer mp, float newCache) {
                // Only the start (0%) and end (100%) of buffering are logged, to keep the log
                // short.
                if (newCache == 0.0f || newCache == 100.0f) {
                    JalleRixMod.LOGGER.info("[JalleRix] MediaPlayer: buffering {}%", newCache);
                }
            }
            @Override public void mediaPlayerReady(MediaPlayer mp) {
                JalleRixMod.LOGGER.info("[JalleRix] MediaPlayer: ready.");
            }
            @Override public void playing(MediaPlayer mp) {
                JalleRixMod.LOGGER.info("[JalleRix] MediaPlayer: playing. Размер видео: {}",
                        mp.video().videoDimension());
            }
            @Override public void error(MediaPlayer mp) {
                JalleRixMod.LOGGER.error("[JalleRix] Ошибка воспроизведения видео: {}", videoFile);
            }
        });
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // The stopped check keeps anything from drawing in frames rendered after close began.
        if (mediaPlayer == null || !mediaPlayer.providesAPI() || stopped) return;

        // Запускаем воспроизведение на первом кадре отрисовки
        if (!started) {
            mediaPlayer.api().controls().play();
            started = true;
            playbackStartMillis = System.currentTimeMillis();
        }

        // Таймаут считается от вызова play().
        if (effectiveDurationMillis <= 0) {
            // Параметр команды не задан — пробуем узнать длительность видео, с повтором в следующих кадрах.
            long len = mediaPlayer.api().status().length();
            // If the length never becomes known, the timeout never fires. Then only the End key
            // closes the screen, since ESC is refused.
            if (len > 0) effectiveDurationMillis = len;
        }

        // The playbackStartMillis check skips the timeout until play() has been called.
        if (effectiveDurationMillis > 0 && playbackStartMillis > 0
                && System.currentTimeMillis() - playbackStartMillis >= effectiveDurationMillis) {
            JalleRixMod.LOGGER.info("[JalleRix] Истекла длительность показа — останавливаю.");
            m_7379_();
            return;
        }

        int width  = this.f_96543_;
        int height = this.f_96544_;

        // Чёрный фон на весь экран
        m_93172_(poseStack, 0, 0, width, height, 0xFF000000);

        // Размер кадра может быть null сразу после play(), пока первый кадр ещё не пришёл.
        Dimension dim = mediaPlayer.api().video().videoDimension();

        if (dim == null || dim.width <= 0 || dim.height <= 0) {
            // Размер видео ещё не готов — остаётся только чёрный фон.
            framesWithoutDimension++;
            if (framesWithoutDimension == 100) {
                // Долго нет даже размера — видео явно не декодируется. Сигнализируем в лог.
                JalleRixMod.LOGGER.warn("[JalleRix] Прошло ~5 сек., а videoDimension() всё ещё null — "
                        + "видео не декодируется (проверьте лог VLC/FancyVideo-API выше).");
            }
            // Until the frame size is known, only the black background is drawn.
            return;
        }
        // Reset so the warning can fire again after a later run of 100 frames without a size.
        framesWithoutDimension = 0;

        // Вписываем видео в экран с сохранением пропорций (как object-fit: contain)
        float scale = Math.min((float) width / dim.width, (float) height / dim.height);
        // Example: a 1920x1080 video on an 854x480 screen. The scale is min(0.4448, 0.4444) =
        // 0.4444, which gives 853x480.
        int drawW = Math.round(dim.width * scale);
        int drawH = Math.round(dim.height * scale);
        // In that example x = (854-853)/2 = 0 and y = 0. Integer division puts any odd leftover
        // pixel on the right or bottom.
        int x = (width - drawW) / 2;
        int y = (height - drawH) / 2;

        // Привязываем текстуру слота с текущим кадром и рисуем её.
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157456_(0, mediaPlayer.renderToResourceLocation());
        RenderSystem.m_69937_(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        RenderSystem.m_69937_(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        RenderSystem.m_69478_();
        RenderSystem.m_69453_();
        RenderSystem.m_157429_(1f, 1f, 1f, 1f);
        m_93133_(poseStack, x, y, 0, 0, drawW, drawH, drawW, drawH);
        RenderSystem.m_69461_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // End — останавливаем видео и закрываем экран
        if (keyCode == GLFW.GLFW_KEY_END) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6913_() {
        return false; // ESC не закрывает экран во время видео
    }

    @Override
    public boolean m_7043_() {
        return false; // не ставить игру на паузу
    }
 
    @Override
    public void m_7379_() {
        // Cleanup runs only once, even if close is called again from the timeout, End, or an init
        // failure.
        if (!stopped) {
            stopped = true;
            JalleRixMod.LOGGER.info("[JalleRix] Останавливаю видео.");

            // Возвращаем мастер-звук Minecraft и возобновляем звуки игры.
            if (masterMuted) {
                Minecraft mc = Minecraft.m_91087_();
                mc.f_91066_.m_92149_(SoundSource.MASTER, savedMasterVolume);
                mc.m_91106_().m_120407_();
                masterMuted = false;
            }

            if (mediaPlayer != null && mediaPlayer.providesAPI()) {
                mediaPlayer.api().controls().stop();
                mediaPlayer.api().events().removeMediaPlayerEventListener(playerEvents);
            }
        }

        // Kept outside the stopped guard so the cursor is restored on every close that follows a
        // hide.
        if (cursorHidden) {
            long window = Minecraft.m_91087_().m_91268_().m_85439_();
            GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
            cursorHidden = false;
        }
        super.m_7379_();
    }
}
