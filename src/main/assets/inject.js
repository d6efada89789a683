/* Run on each finished page: hooks the login forms (a password field and the text field before it)
   so that a submit reports the login to window.loginAssistant, and asks it for a saved login. */
(function () {
    if (!window.loginAssistant || window.loginAssistantHooked) {
        return;
    }
    window.loginAssistantHooked = true;
    var forms = document.getElementsByTagName('form');
    var found = false;
    for (var i = 0; i < forms.length; i++) {
        var inputs = forms[i].getElementsByTagName('input');
        var user = null;
        var pass = null;
        for (var j = 0; j < inputs.length && pass === null; j++) {
            var type = inputs[j].type;
            if (type === 'password') {
                pass = inputs[j];
            } else if (type === 'text' || type === 'email' || type === 'tel' || type === '') {
                user = inputs[j];
            }
        }
        if (pass === null) {
            continue;
        }
        found = true;
        forms[i].addEventListener('submit', (function (u, p) {
            return function () {
                window.loginAssistant.onFormSubmit(location.href, u === null ? '' : u.value, p.value);
            };
        })(user, pass), true);
    }
    if (found) {
        window.loginAssistant.requestCredentials(location.href);
    }
})();
