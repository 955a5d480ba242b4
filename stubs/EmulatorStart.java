/*
 * EmulatorStart: a patch of the host, not part of the MIDlet. MicroEmulator 2.0.4 stands in for the
 * phone, and its TextField.setString(null) throws a NullPointerException, where MIDP 2.0 says that
 * null empties the field. CssStyleEditor relies on that rule, so before the emulator starts, this
 * class redefines that one method with Byte Buddy to take null as "", then hands its arguments to
 * org.microemu.app.Main. The tests call patch() before they start the emulator headless.
 */
import javax.microedition.lcdui.TextField;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.dynamic.loading.ClassReloadingStrategy;
import net.bytebuddy.matcher.ElementMatchers;

public final class EmulatorStart
{
    public static void patch()
    {
        ByteBuddyAgent.install();
        new ByteBuddy()
            .redefine(TextField.class)
            .visit(Advice.to(NullAsEmpty.class).on(ElementMatchers.named("setString").and(ElementMatchers.takesArguments(String.class))))
            .make()
            .load(TextField.class.getClassLoader(), ClassReloadingStrategy.fromInstalledAgent());
    }

    public static void main(String[] args) throws Exception
    {
        patch();
        org.microemu.app.Main.main(args);
    }

    static final class NullAsEmpty
    {
        @Advice.OnMethodEnter
        static void enter(@Advice.Argument(value = 0, readOnly = false) String text)
        {
            if (text == null)
            {
                text = "";
            }
        }
    }
}
