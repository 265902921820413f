// Shared script of the question pages (index, indexCuo, indexShouCang, indexBaoGao). All data comes from
// the host through the "native" bridge of QuestionWebView; each page calls render() once loaded.
var question = null;
var chosen = [];
var multi = false;

function render() {
    question = JSON.parse(native.getQuestion());
    if (native.isNightMode() == 1) {
        document.body.className = 'night';
    }
    document.getElementById('index').innerHTML = (native.getArrayIndex() + 1) + '/' + native.getQuestionCount();
    document.getElementById('title').innerHTML = question.title || '';
    var answer = native.getUserAnswer();
    chosen = answer ? answer.split(',').map(Number) : [];
    var right = 0;
    var html = '';
    var options = question.options || [];
    for (var i = 0; i < options.length; i++) {
        if (options[i].is_true > 0) right++;
        html += '<div class="option" id="option' + i + '" onclick="choose(' + i + ')">'
            + String.fromCharCode(65 + i) + '. ' + (options[i].tsi_content || '') + '</div>';
    }
    multi = right > 1;
    document.getElementById('options').innerHTML = html;
    document.getElementById('parse').innerHTML = question.parse || '';
    document.getElementById('keypoint').innerHTML = native.getKeypoint() || '';
    markChosen();
    setParse(native.isParseExpanded() == 1);
    if (native.isChecked() == 1 || native.isSolution() == 1) {
        showAnswer();
    }
    // a page may add its own part (the report page: the answer and the feedback)
    if (typeof afterRender == 'function') {
        afterRender();
    }
}

function markChosen() {
    var options = question.options || [];
    for (var i = 0; i < options.length; i++) {
        document.getElementById('option' + i).className = 'option' + (chosen.indexOf(i) >= 0 ? ' chosen' : '');
    }
}

function choose(i) {
    if (native.isChecked() == 1 || native.isSolution() == 1) return;
    var at = chosen.indexOf(i);
    if (multi) {
        if (at >= 0) chosen.splice(at, 1); else chosen.push(i);
        chosen.sort();
    } else {
        chosen = [i];
    }
    markChosen();
    native.onAnswerChanged(chosen.join(','));
}

// Called by the host (QuestionWebView.checkAnswer): marks right and wrong options and opens the parse.
function showAnswer() {
    var options = question.options || [];
    for (var i = 0; i < options.length; i++) {
        var el = document.getElementById('option' + i);
        if (options[i].is_true > 0) el.className = 'option right';
        else if (chosen.indexOf(i) >= 0) el.className = 'option wrong';
    }
    setParse(true);
}

function setParse(expanded) {
    document.getElementById('parse').style.display = expanded ? 'block' : 'none';
    document.getElementById('keypoint').style.display = expanded ? 'block' : 'none';
}

function toggleParse() {
    var expanded = document.getElementById('parse').style.display != 'block';
    setParse(expanded);
    native.onParseExpandedChanged(expanded ? '1' : '0', expanded ? '1' : '0');
}

// Called by the host (UniQuestionWebviewFragment.textShowOrHide): shows or hides the stem.
function textShowOrHide(expand) {
    document.getElementById('title').style.display = expand == 1 ? 'block' : 'none';
}
