/*
 * Tests searching through the search form and through MJenanSearch directly. searchForm() starts a
 * fresh phone, opens the form and sets searchField. search() fires submitCommand, waits for the
 * results list, and checks that the alert ends with the result count and that the labels appear in
 * order. Scope is chosen through the choiceGroup field.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.*;

public class SearchTest {
    Phone phone;

    Displayable searchForm(String word) throws Exception {
        phone = new Phone();
        Displayable form = phone.fire("searchCommand");
        assertEquals("البحث", form.getTitle());
        ((TextField) phone.field("searchField")).setString(word);
        return form;
    }

    List search(String... labels) throws Exception {
        phone.fire("submitCommand");
        List results = (List) phone.await("نتائج البحث");
        // With two labels the expected text ends in "\r\n\r\n2 نتيجة".
        assertEquals("انتهى البحث...\r\n\r\n" + labels.length + " نتيجة", ((Alert) phone.field("alert")).getString());
        assertEquals(labels.length, results.size());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], results.getString(i));
        }
        return results;
    }

    @Test
    public void wordIsFoundInAllScopesOpenedAndSearchedAgainInOneScope() throws Exception {
        Displayable form = searchForm("الرحمة");
        search("تعقيب صلاة المغرب", "زيارة يوم الجمعة");
        // Opens the second result, whose body is awaited by title because it loads off the event
        // thread.
        phone.open(1);
        Form body = (Form) phone.await("زيارة يوم الجمعة");
        assertTrue(Phone.text(body).endsWith("نرجو الرَّحْمَةَ ببركتكم.\n"));
        assertEquals("نتائج البحث", phone.fire("backCommand").getTitle());
        // The second Back returns the same form object, still carrying submitCommand, so a new
        // search can start from it.
        assertSame(form, phone.fire("backCommand"));
        assertTrue(Phone.commands(form).contains(phone.field("submitCommand")));

        ChoiceGroup scope = (ChoiceGroup) phone.field("choiceGroup");
        // One flag per scope; selecting only the third narrows the results to one label.
        scope.setSelectedFlags(new boolean[]{false, false, true, false});
        search("زيارة يوم الجمعة");
    }

    @Test
    public void emptyWordStartsNothing() throws Exception {
        Displayable form = searchForm("");
        assertSame(form, phone.fire("submitCommand"));
        // A fresh phone has never made an alert, so a null field shows that the submit started no
        // search.
        assertNull(phone.field("alert"));
        assertTrue(Phone.commands(form).contains(phone.field("submitCommand")));
    }

    @Test
    public void noScopePromptsAndDismissReturnsToSearchForm() throws Exception {
        Displayable form = searchForm("الرحمة");
        ((ChoiceGroup) phone.field("choiceGroup")).setSelectedIndex(0, false);
        Alert prompt = (Alert) phone.fire("submitCommand");
        assertEquals("حدد نطاق البحث", prompt.getString());
        // The dismiss is sent through the alert's own listener, as the phone would on
        // DISMISS_COMMAND.
        Phone.listener(prompt).commandAction(Alert.DISMISS_COMMAND, prompt);
        assertSame(form, phone.current());
        assertTrue(Phone.commands(form).contains(phone.field("submitCommand")));
    }

    /**
     * res/probe (0).txt holds the word twice, first with diacritics and '٬' after it; there is no
     * res/probe (1).txt, and res/probe (2).txt holds the word too.
     */
    @Test
    public void searchSkipsDiacriticsCountsOnePartOnceAndStopsAtMissingPart() {
        // Runs on the test thread with no Phone, calling run() directly.
        MJenanSearch search = new MJenanSearch("الرحمة");
        search.addFiles("probe");
        search.run();
        // The word appears twice in part 0 but is listed once; part 2 is never reached because
        // part 1 is missing.
        assertEquals(Arrays.asList("probe", "0"), search.getResults());
        assertEquals(1, search.getFileNum());
    }
}
