/*
 * Empty container type that LoginPCScreen extends.
 */
package game2.beatdz;

public class ScreenLogin extends LangLa_Container {
}
