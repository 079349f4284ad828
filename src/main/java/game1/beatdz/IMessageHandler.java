/*
 * Callbacks for entering, exiting, per-tick updating and handling each incoming Message.
 */
package game1.beatdz;

public interface IMessageHandler
{

    void onEnter();

    void onExit();

    void onUpdate();

    void onMessage(Message msg);
}
