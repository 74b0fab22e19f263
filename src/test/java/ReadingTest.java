/*
 * Each test starts a fresh Phone and walks the lists by index with open(), then reads an item's
 * form and follows Back up the chain. read() waits for the form by its title, then checks the
 * loading alert still held in the alert field and the end of the body text. back() fires
 * backCommand and compares the title that results.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

import static org.junit.Assert.*;

/** Opening items of the lists reads their resources; Back goes along the path the code sets. */
public class ReadingTest {
    /**
     * Set by each test and used by read() and back().
     */
    Phone phone;

    /** Opens item i of the current list, waits for the loaded form and checks title and body. */
    Form read(int i, String title, String body) throws Exception {
        // The return value is not used, because the form may not be current yet; await polls until
        // the title appears.
        phone.open(i);
        Form form = (Form) phone.await(title);
        // By now the form is shown, so the alert field still holds the loading alert that preceded
        // it.
        Alert loading = (Alert) phone.field("alert");
        assertEquals("التحميل", loading.getTitle());
        assertTrue(loading.getString().startsWith("جاري التحميل"));
        // The form's whole text doubles as the failure message, so a mismatch shows what was
        // actually loaded.
        assertTrue(Phone.text(form), Phone.text(form).endsWith(body));
        return form;
    }

    void back(String title) throws Exception {
        assertEquals(title, phone.fire("backCommand").getTitle());
    }

    @Test
    public void prayerOpensAndBackWalksToMainMenuWithoutCarryingText() throws Exception {
        phone = new Phone();
        // The first open(0) enters the first main menu list, and the second open(0) enters that
        // list's first item.
        phone.open(0);
        assertEquals("الأوراد اليومية", phone.open(0).getTitle());
        assertEquals(2, ((List) phone.current()).size());
        read(1, "تعقيب صلاة المغرب", "ونطلب الرحمة لنا ولأهلنا.\n");
        back("الأوراد اليومية");
        Form form = read(0, "تعقيب صلاة الصبح", "ونسأله التوفيق في العمل.\n");
        // Reading item 0 after item 1 must not keep the earlier item's text in the form.
        assertFalse(Phone.text(form).contains("ونطلب"));
        back("الأوراد اليومية");
        back("الأدعية");
        back("مفاتيح الجنان");
    }

    @Test
    public void visitOpensAndBackReturnsToMainMenu() throws Exception {
        phone = new Phone();
        assertEquals("الزيارات", phone.open(1).getTitle());
        read(1, "زيارة يوم السبت", "زيارة محب يرجو القبول.\n");
        back("الزيارات");
        back("مفاتيح الجنان");
    }

    @Test
    public void quranItemOpensWithPlay() throws Exception {
        phone = new Phone();
        assertEquals("من القرآن الكريم", phone.open(3).getTitle());
        Form form = read(1, "التلاوة الثانية", "نص قصير يصحب التلاوة الثانية.\n");
        assertTrue(Phone.commands(form).contains(phone.field("playCommand")));
        back("من القرآن الكريم");
        back("مفاتيح الجنان");
    }

    @Test
    public void monthWorkOpensAndBackWalksUp() throws Exception {
        phone = new Phone();
        phone.open(2);
        List months = (List) phone.open(0);
        // Eight month entries; open(2) below picks the third.
        assertEquals(8, months.size());
        assertEquals("ربيع الأول", phone.open(2).getTitle());
        read(0, "أعمال اليوم السابع عشر", "يستحب الصيام والغسل في هذا اليوم.\n");
        back("ربيع الأول");
        back("أعمال الشهور");
        back("الأعمال");
        back("مفاتيح الجنان");
    }

    @Test
    public void tawafRoundOpens() throws Exception {
        phone = new Phone();
        phone.open(2);
        assertEquals("أدعية الطواف", phone.open(4).getTitle());
        // Index 6 is the seventh entry of this list.
        read(6, "الشوط السابع", "دعاء الشوط السابع: اللهم تقبل طوافنا.\n");
        back("أدعية الطواف");
        back("الأعمال");
    }

    @Test
    public void umrahHajjAndProhibitionsShowBuiltInText() throws Exception {
        phone = new Phone();
        phone.open(2);
        // Each row holds the index in the works list, the index in the sublist, the form title,
        // the start of the text and the title Back returns to.
        String[][] cases = {
                {"1", "3", "4   السعي بين الصفا والمروة سبعة أشواط", "\r\nأسعى بين الصفا والمروة", "أعمال العمرة المفردة"},
                {"2", "14", "15  رمي الجمرات الثلاث يوم الثاني عشر", "\r\nأرمي \"الجمرة الصغرى\"", "أعمال حج التمتع"},
                {"3", "1", "ما يحرم على الرجال فقط", "1  تغطية الرأس", "ما يحرم على المحرم"}};
        for (String[] c : cases) {
            // Each pass ends back on the works list, so the next row's index is taken from that
            // list again.
            phone.open(Integer.parseInt(c[0]));
            // The form returned by open is used with no await, so it must already be current once
            // the queued events have run.
            Displayable form = phone.open(Integer.parseInt(c[1]));
            assertEquals(c[2], form.getTitle());
            assertTrue(Phone.text((Form) form).startsWith(c[3]));
            back(c[4]);
            back("الأعمال");
        }
    }
}
