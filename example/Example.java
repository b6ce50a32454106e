/*
 * Prints several R ids in eight-digit hex, then one styleable lookup beside its attribute id.
 */
import com.xp.tugele.R;

/** A caller of the resource table: prints a few ids and resolves one styleable attribute. */
public class Example {
    public static void main(String[] args) {
        System.out.printf("R.string.app_name       = 0x%08x%n", R.string.app_name);
        System.out.printf("R.layout.activity_about = 0x%08x%n", R.layout.activity_about);
        System.out.printf("R.anim.alpha            = 0x%08x%n", R.anim.alpha);
        // The index constant picks a slot in the GifView array, and that slot is printed next to
        // R.attr.gif.
        int gif = R.styleable.GifView[R.styleable.GifView_gif];
        System.out.printf("R.styleable.GifView[R.styleable.GifView_gif] = 0x%08x (R.attr.gif = 0x%08x)%n",
                gif, R.attr.gif);
    }
}
